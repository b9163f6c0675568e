// Stand-in for the Openpay SDK's result (not served here).
package mx.openpay.android;

public class OperationResult<T> {
    private final T result;

    public OperationResult(T result) { this.result = result; }

    public T getResult() { return result; }
}
