// Stand-in for the Openpay SDK's callback (not served here).
package mx.openpay.android;

import mx.openpay.android.exceptions.OpenpayServiceException;
import mx.openpay.android.exceptions.ServiceUnavailableException;

public interface OperationCallBack<T> {
    void onError(OpenpayServiceException error);

    void onCommunicationError(ServiceUnavailableException exception);

    void onSuccess(OperationResult<T> result);
}
