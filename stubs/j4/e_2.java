// Stand-in for the HTTP library's request priority (see h4.a_2).
package j4;

public enum e_2 {
    LOW
}
