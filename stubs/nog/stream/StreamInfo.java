// Stand-in for the native stream channel JNI library (nog.stream); no native code runs.
package nog.stream;

public class StreamInfo {
    public Object a;
    public String b;
    public Object d;
    public Object e;
    public String f;
    public String g;
    public String h;
    public int i;
    public int j;
    public int k;
}
