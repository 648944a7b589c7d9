/*
 * Result callback that ignores every result code and payload, so a request given it has no
 * follow-up.
 */
package belrenor.teacher.form;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class EmptyHttpCallbackTwo implements ResultCallback {

	EmptyHttpCallbackTwo(MainWorkPage mainWorkPage) {
	}

    private MainWorkPage owner;

    @Override
	public final void onResult(ResultCode resultCode, Object obj) {
	}
}
