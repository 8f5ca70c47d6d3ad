/*
 * Pairs a link with an icon resource id; equality compares both fields.
 */
package app.share.qr.data

data class QrItem(val url: String, val icon: Int)
