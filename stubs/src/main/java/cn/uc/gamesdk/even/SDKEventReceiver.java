// Stand-in for the UC game SDK's event receiver: a registered receiver gets each event through its
// methods marked @Subscribe(event = n).
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
