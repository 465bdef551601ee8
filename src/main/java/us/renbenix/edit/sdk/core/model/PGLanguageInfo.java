/*
 * Holds one locale's name, description and locale code as parsed from a language array entry;
 * equals and hashCode cover all three fields, and a null field matches only null.
 */
package us.renbenix.edit.sdk.core.model;

public class PGLanguageInfo {
    public String name;
    public String desc;
    public String locale;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PGLanguageInfo that = (PGLanguageInfo) o;

        if (desc != null ? !desc.equals(that.desc) : that.desc != null)
            return false;
        if (locale != null ? !locale.equals(that.locale) : that.locale != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash combines name, desc and locale with a multiplier of 31, and a null field counts
        // as 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        return result;
    }
}
