// Stand-in for the HTTP library's request error (see h4.a_2).
package l4;

public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
