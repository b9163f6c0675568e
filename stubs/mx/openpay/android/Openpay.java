// Stand-in for the Openpay SDK (payment gateway, not served here): no network; issued tokens
// are kept in memory, apart for production and the sandbox.
package mx.openpay.android;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import mx.openpay.android.model.Card;
import mx.openpay.android.model.Token;

public class Openpay {
    public static final Map<String, Token> productionTokens = new ConcurrentHashMap<>(), sandboxTokens = new ConcurrentHashMap<>();

    private final boolean productionMode;

    public Openpay(String merchantId, String apiKey, boolean productionMode) { this.productionMode = productionMode; }

    public DeviceCollectorDefaultImpl getDeviceCollectorDefaultImpl() { return new DeviceCollectorDefaultImpl(); }

    /**
     * Answers synchronously with a random id; Openpay's SDK calls its servers first.
     */
    public void createToken(Card card, OperationCallBack<Token> callBack) {
        Token token = new Token(UUID.randomUUID().toString(), card);
        (productionMode ? productionTokens : sandboxTokens).put(token.getId(), token);
        callBack.onSuccess(new OperationResult<>(token));
    }
}
