package com.lib.api.util;

import java.util.Vector;

/**
 * Utility class for String operations
 */
public class StringUtilities {
    /**
     * Check whether a string is empty or null
     *
     * @param str String to be tested
     * @return true if null or empty, false otherwise
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Splits string into array of strings using specified character
     *
     * @param parentData Big String value
     * @param splitChar  Single character used to split
     * @return Vector of the split substrings
     */
    public static Vector split(String parentData, char splitChar) {
        // Returns empty strings for adjacent, leading or trailing separators, so n separators
        // always give n+1 elements.
        int Index;
        String newData = null;
        Vector tempVector = null;
        tempVector = new Vector();

        newData = parentData;
        // Example: "a,,b" split on ',' gives "a", "", "b"; "abc" with no separator gives just
        // "abc".
        Index = newData.indexOf(splitChar);
        while (Index != -1) {
            parentData = "";
            if (Index > 0)
                parentData = newData.substring(0, Index);

            tempVector.addElement(parentData);

            newData = newData.substring(Index + 1);
            Index = newData.indexOf(splitChar);
        }

        // The text after the last separator is always added, even when it is empty.
        tempVector.addElement(newData);
        return tempVector;
    }
}
