package com.v2.nhe;

public interface AsyncTask<T1, T2, T3> {
    Integer doInBackground(java.lang.Void[] voids);
    void onPostExecute(Integer result);
    void execute();
}
