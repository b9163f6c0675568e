// Stand-in for the Openpay SDK's card (not served here).
package mx.openpay.android.model;

public class Card {
    public String holderName, cardNumber, cvv2;
    public Integer expirationMonth, expirationYear;

    public void holderName(String holderName) { this.holderName = holderName; }

    public void cardNumber(String cardNumber) { this.cardNumber = cardNumber; }

    public void expirationMonth(Integer expirationMonth) { this.expirationMonth = expirationMonth; }

    public void expirationYear(Integer expirationYear) { this.expirationYear = expirationYear; }

    public void cvv2(String cvv2) { this.cvv2 = cvv2; }
}
