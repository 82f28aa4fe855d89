package app.iap

import androidx.fragment.app.FragmentActivity

/** What the v1 paywall asks of PurchaseViewModel.handleAction. */
sealed interface PurchaseAction

object EntryPointOpened : PurchaseAction

object ResetPurchase : PurchaseAction

object RestorePurchases : PurchaseAction

/** The store's purchase screen opens over this activity. */
class PurchaseClicked(val activity: FragmentActivity) : PurchaseAction

/** 0 is the first pack, any other index the second. */
class SelectPack(val index: Int) : PurchaseAction
