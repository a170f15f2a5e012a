// Stand-in for Android's receiver dispatch: a Robolectric shadow of BroadcastReceiver. On a device a
// registered receiver gets, as onReceive's context, the context it was registered on (an activity,
// when the activity registered it); Robolectric hands over the sender's context. This one hands over
// the registering context's outer context, which is the activity when Robolectric gives activities
// their own contexts (system property robolectric.createActivityContexts=true).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

@Implements(BroadcastReceiver.class)
public class ShadowReceiverContext extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver realReceiver;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == realReceiver && wrapper.context.getClass().getName().equals("android.app.ContextImpl")) {
                context = ReflectionHelpers.callInstanceMethod(wrapper.context, "getOuterContext");
            }
        }
        super.onReceive(context, intent, abort);
    }
}
