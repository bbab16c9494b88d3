/*
 * Turns a non-null ConverterRegistry into a non-null Result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Converter<T, Y> {
    @NonNull
    Result<T, Y> convert(@NonNull ConverterRegistry source);
}
