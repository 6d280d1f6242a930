/*
 * Callers receive the whole outcome of an action in one call, as ResultParams.
 */
package callback;

import com.gb.socialcore.model.ResultParams;

/**
 * Result of a social action (auth, share, pay).
 */
public interface ResultListener {
    void onResult(ResultParams result);
}
