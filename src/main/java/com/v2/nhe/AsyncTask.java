package com.v2.nhe;

public interface AsyncTask<T1, T2, T3> {
    default Integer doInBackground(java.lang.Void[] voids) { return null; }
    default void onPostExecute(Integer result) {}
    default void execute() {}
}
