// Stand-in for the UC game SDK's mark of an event method: 1/2 init done/failed, 4/5 login done/failed,
// 7 paid, 8 pay window closed, 13/14 logout done/failed, 15/16 exit confirmed/cancelled.
package cn.uc.gamesdk.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}
