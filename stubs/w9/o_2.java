/* Stand-in for the Facebook SDK's FacebookException (com.facebook.FacebookException). */
package w9;

public class o_2 extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public o_2(String message) { super(message); }
}
