// Stand-in for the HTTP library's listener (see h4.a_2): a gets the failure, b the reply body.
package m4;

public interface e_2 {
    void a(l4.a_2 error);

    void b(String response);
}
