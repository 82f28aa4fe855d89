/*
 * Supplies one value from the no-result screen's arguments, chosen by kind: 0 gives the image
 * path, and any other kind gives the error code. The arguments are read again on each call.
 */
package app.diagnosis.ui;

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.NoResultFragment;

import kotlin.jvm.functions.Function0;

public final class NoResultAction implements Function0 {
    public final int kind;
    public final NoResultFragment fragment;

    public NoResultAction(NoResultFragment noResultFragment, int kind) {
        this.kind = kind;
        this.fragment = noResultFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((NoResultArgs) fragment.args.getValue()).getImagePath();
            default:
                return ((NoResultArgs) fragment.args.getValue()).getErrorCode();
        }
    }
}
