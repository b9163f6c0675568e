// Stand-in for the Openpay SDK's token (not served here).
package mx.openpay.android.model;

public class Token {
    private final String id;
    public final Card card;

    public Token(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    public String getId() { return id; }
}
