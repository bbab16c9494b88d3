/*
 * Turns a map of named parameters into one string through build.
 */
package unnamed;

import java.util.Map;

public interface ParamBuilder {
    String build(Map<String, Object> params);
}
