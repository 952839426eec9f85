// Stand-in for the UC game SDK (a sign-in and billing service that can't be had here): the receiver
// whose @Subscribe methods UCGameSdk calls.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
