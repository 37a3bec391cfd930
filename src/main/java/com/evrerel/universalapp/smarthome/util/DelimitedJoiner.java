package com.evrerel.universalapp.smarthome.util;

import java.util.Objects;

/**
 * Just like java.util.StringJoiner, this joiner is used to construct a sequence of string elements that
 * are separated by a delimiter. Prefix and suffix can be added to the beginning and end of the resulting string
 * respectively.
 */
public final class DelimitedJoiner {

    /**
     * StringBuilder is instantiated lazily, when the first element is added. It holds the prefix followed by
     * the elements separated by the delimiter; the suffix is only appended when the string is built.
     */
    public StringBuilder builder;

    public final String prefix;
    public final String delimiter;
    public final String suffix;

    /**
     * Value returned by toString when no element has been added: prefix + suffix
     */
    public String emptyValue;

    /**
     * Constructs an empty DelimitedJoiner; calling to string immediately after constructing it returns a
     * zero-length {@code String} ("");
     *
     * @param delimiter a String to separate the elements of a sequence
     */
    public DelimitedJoiner(CharSequence delimiter) {
        this(delimiter, "", "");
    }

    /**
     * Constructs an empty DelimitedJoiner; calling to string immediately after constructing it returns
     * prefix + suffix.
     *
     * @param delimiter a String to separate the elements of a sequence
     * @param prefix the String with which the resulting String should begin
     * @param suffix the String with which the resulting String should end
     */
    public DelimitedJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {

        Objects.requireNonNull(prefix, "The prefix must not be null");
        Objects.requireNonNull(delimiter, "The delimiter must not be null");
        Objects.requireNonNull(suffix, "The suffix must not be null");

        // make defensive copies of arguments
        this.prefix = prefix.toString();
        this.delimiter = delimiter.toString();
        this.suffix = suffix.toString();
        // Computed once here, so toString() returns prefix + suffix until the first add().
        this.emptyValue = this.prefix + this.suffix;
    }

    /**
     * Adds an element and returns the joiner for further addition
     *
     * @param element to be added
     * @return the joiner
     */
    public DelimitedJoiner add(CharSequence element) {
        // StringBuilder.append writes a null element as the text "null"; it is not skipped.
        prepareBuilder().append(element);
        return this;
    }

    /**
     * Prepares the builder for the next element.
     * <p>
     * If the StringBuilder has been already instantiated, appends
     * the delimiter to it. Otherwise instantiates a fresh StringBuilder,
     * and appends a prefix instead.
     *
     * @return the builder to append the next element to
     */
    public final StringBuilder prepareBuilder() {
        // The first element gets the prefix and no delimiter. Each later element gets a delimiter
        // first, so "a", "b", "c" with "," give "a,b,c" and no trailing delimiter.
        if (builder != null) {
            builder.append(delimiter);
        } else {
            builder = new StringBuilder().append(prefix);
        }
        return builder;
    }

    /**
     * Returns current constructed string with prefix and suffix appended
     */
    @Override
    public String toString() {
        if (builder == null) {
            return emptyValue;
        }

        // With an empty suffix the builder already holds the final text, so the
        // append-and-truncate step is skipped.
        if (suffix.equals("")) {
            return builder.toString();
        }

        int initialLength = builder.length();

        // The suffix is appended only for this call. The builder is then cut back so a later add()
        // continues after the last element. Example: prefix "[", delimiter ",", suffix "]", add
        // "a" and "b": the builder holds "[a,b" (length 4), the result is "[a,b]", and the builder
        // returns to length 4.
        String result = builder.append(suffix).toString();

        builder.setLength(initialLength);
        return result;
    }
}
