// Stand-in for an Openpay SDK error (not served here).
package mx.openpay.android.exceptions;

public class ServiceUnavailableException extends Exception {
}
