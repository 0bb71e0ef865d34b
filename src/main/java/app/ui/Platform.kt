/*
 * Four platform values: IOS, ANDROID, HUAWEI and WINDOWSPHONE.
 */
package app.ui

enum class Platform {
    IOS, ANDROID, HUAWEI, WINDOWSPHONE
}
