/*
 * Contract for parsing a character stream, given a context, into an int result.
 */
package ru.solderex.Common;

import android.content.Context;

import java.io.InputStreamReader;

public interface IJsonReader {
    static final String TAG = "IJsonReader";
    public int parce (Context context, InputStreamReader in) ;
}
