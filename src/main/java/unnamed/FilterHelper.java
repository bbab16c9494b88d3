/*
 * Runs the filter chains registered on a SerializeContext. The transforming chains (before and
 * after chars, values and names) feed each filter's output into the next, so order matters, and a
 * null list returns the input unchanged. The allow chains return false at the first filter that
 * rejects, and true when the list is null, empty or fully passes.
 */
package unnamed;

import java.util.List;

public class FilterHelper {

	public static char filterCharAfter(SerializeContext serializer,
			Object object, char c) {
		List<AfterCharFilter> afterCharFilters = serializer.getAfterCharFilters();
		if (afterCharFilters != null) {
			for (AfterCharFilter charFilter : afterCharFilters) {
				// Chained: filters mapping ',' to ';' and then ';' to '|' turn ',' into '|'.
				c = charFilter.apply(serializer, object, c);
			}
		}
		return c;
	}

	public static char filterCharBefore(SerializeContext serializer,
			Object object, char c) {
		List<BeforeCharFilter> beforeCharFilters = serializer
				.getBeforeCharFilters();
		if (beforeCharFilters != null) {
			for (BeforeCharFilter charFilter : beforeCharFilters) {
				c = charFilter.apply(serializer, object, c);
			}
		}
		return c;
	}

	public static Object filterValue(SerializeContext serializer, Object object,
			String name, Object value) {
		List<ValueFilter> valueFilters = serializer.getValueFilters();
		if (valueFilters != null) {
			for (ValueFilter valueFilter : valueFilters) {
				// Value and name filters receive no serializer, unlike the char and name-allow
				// filters.
				value = valueFilter.apply(object, name, value);
			}
		}
		return value;
	}

	public static String filterName(SerializeContext serializer, Object object,
			String name, Object value) {
		List<NameFilter> nameFilters = serializer.getNameFilters();
		if (nameFilters != null) {
			for (NameFilter nameFilter : nameFilters) {
				name = nameFilter.apply(object, name, value);
			}
		}
		return name;
	}

	public static boolean allowName(SerializeContext serializer, Object object,
			String name) {
		List<NameAllowFilter> nameAllowFilters = serializer
				.getNameAllowFilters();
		if (nameAllowFilters == null) {
			return true;
		}
		for (NameAllowFilter allowFilter : nameAllowFilters) {
			// Stops at the first rejection, so later filters are not consulted.
			if (!allowFilter.allow(serializer, object, name)) {
				return false;
			}
		}
		return true;
	}

	public static boolean allowValue(SerializeContext serializer,
			Object object, String name, Object value) {
		List<ValueAllowFilter> valueAllowFilters = serializer
				.getValueAllowFilters();
		if (valueAllowFilters == null) {
			return true;
		}
		for (ValueAllowFilter allowFilter : valueAllowFilters) {
			if (!allowFilter.allow(object, name, value)) {
				return false;
			}
		}
		return true;
	}

}
