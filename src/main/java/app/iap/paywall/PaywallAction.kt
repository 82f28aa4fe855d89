package app.iap.paywall

import androidx.fragment.app.FragmentActivity

/** What the v2 paywall asks of PaywallViewModel.handleAction. */
sealed interface PaywallAction {
    object None : PaywallAction

    /** Loads the packs of the placement named by IdentifyController.query. */
    object ChooseState : PaywallAction

    /** The store's purchase screen opens over this activity. */
    class Purchase(val activity: FragmentActivity) : PaywallAction

    object Restore : PaywallAction

    /** 0 to 2 pick pack 1 to 3. */
    class SelectProduct(val index: Int) : PaywallAction
}
