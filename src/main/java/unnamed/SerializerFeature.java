/*
 * Output switches that serializers check through SerializeContext.isEnabled, which asks the
 * JsonOutput.
 */
package unnamed;

public enum SerializerFeature {
    WriteClassName,
    WriteMapNullValue,
    WriteNullListAsEmpty,
    WriteNullNumberAsZero,
    WriteNonStringKeyAsString,
    BrowserCompatible,
    PrettyFormat
}
