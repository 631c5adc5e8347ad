/*
 * Reads the result string of an ApiResponse and shows the notice dialog for members without an
 * account.
 */
package util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import io.zenderen.fnc.R;
import model.ApiResponse;

public final class ResponseUtil {
    public static boolean isSuccess(ApiResponse response) {
        // Putting the constant first makes a null result count as not successful instead of
        // throwing.
        return "success".equals(response.result);
    }

    public static boolean isNoneAccount(ApiResponse response) {
        return "none_account".equals(response.result);
    }

    // 계정이 없는 회원 안내
    public static void showNoneAccount(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.none_account_notice).setPositiveButton(android.R.string.ok, null).show();
    }
}
