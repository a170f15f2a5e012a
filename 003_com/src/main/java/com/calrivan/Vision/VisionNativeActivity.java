/*
 * Hosts a native-rendered activity, forwards the content view's on-screen rectangle to
 * NativeActivity's private native callback through reflection, and overlays a temporary EditText
 * for soft keyboard input. onCreate reads the private native handle and looks up
 * onContentRectChangedNative, both of which onGlobalLayout needs later. The public keyboard
 * methods can be called from any thread and post their work to the UI thread. There, the *Main
 * methods create, configure and remove the single EditText held in m_currentEditText. Text,
 * cursor, resize and close events go back to native code through the static native methods.
 */
package com.calrivan.Vision;

import android.app.NativeActivity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/***
 * 继承 hkNativeActivity，提供软键盘输入，并把内容区域的变化通知给原生层
 *
 */
public class VisionNativeActivity extends hkNativeActivity
{

  private static String TAG = "VisionNativeActivity";
  /**
   * Filled in by onCreate, which throws if no such method is found, so onGlobalLayout can invoke
   * it without a null check.
   */
  Method onContentRectChangedNativeMethod;
  /**
   * Selects which of the two handle fields is passed to onContentRectChangedNative, so the boxed
   * argument's type matches the native parameter.
   */
  private boolean m_nativeHandleIsInt;
  private int m_nativeHandleInt;
  private long m_nativeHandleLong;

  private VisionNativeContentView m_nativeContentView;
  private InputMethodManager m_inputMethodManager;
  private EditText m_currentEditText;
  private boolean m_destroyed;

  /**
   * Reused buffer for getLocationInWindow; index 0 is x and index 1 is y.
   */
  final int[] m_location = new int[2];
  /**
   * The last rectangle sent to native code; starting at 0, so the first layout with a nonzero size
   * or offset always sends it.
   */
  int m_lastContentX, m_lastContentY, m_lastContentWidth, m_lastContentHeight;

  public int                                GetDeviceScreenW() { return 0; }
  public int                                GetDeviceScreenH() { return 0; }

  /**
   * Keyboard type codes passed to showSoftKeyboard; each one selects one input-type branch in
   * showSoftKeyboardMain.
   */
  private static final int SOFT_KEYBOARD_GENERIC       = 0;
  private static final int SOFT_KEYBOARD_TEXT          = 1;
  private static final int SOFT_KEYBOARD_TEXTMULTILINE = 2;
  private static final int SOFT_KEYBOARD_PASSWORD      = 3;
  private static final int SOFT_KEYBOARD_URI           = 4;
  private static final int SOFT_KEYBOARD_EMAIL         = 5;
  private static final int SOFT_KEYBOARD_NUMBER        = 6;

  /**
   * Bit flags that are OR-ed together in keyboardFlags, for example 2 | 4 = 6 allows both
   * suggestions and autocorrection.
   */
  private static final int SOFT_KEYBOARD_ALLOWFULLSCREENMODE = 1;
  private static final int SOFT_KEYBOARD_ALLOWAUTOCOMPLETE   = 2;
  private static final int SOFT_KEYBOARD_ALLOWAUTOCORRECTION = 4;

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus)
      EnterFullScreenImmersive();
  }

  private void EnterFullScreenImmersive()
  {
    // FULL SCREEN IMMERSIVE MODE
    if (Build.VERSION.SDK_INT >= 19)
    {
      getWindow().getDecorView()
        .setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // super.onCreate must run first, because NativeActivity sets mNativeHandle there and the
    // reflection below reads it.
    super.onCreate(savedInstanceState);

    try
    {
      getWindow().getDecorView().setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
              View.SYSTEM_UI_FLAG_FULLSCREEN |
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      );
      Log.w(TAG, "debug huawei onCreate");
      // Referencing XunLongJiMobileLibLoader runs its static initializer first, so the audio
      // libraries and the app library are loaded before this call.
      System.loadLibrary(XunLongJiMobileLibLoader.getLibName());

      // Read NativeActivity's native handle, whose type depends on the platform version
      Field f = NativeActivity.class.getDeclaredField("mNativeHandle");
      f.setAccessible(true);
      // Field.getType() of a primitive prints as "int" or "long"; any non-int type is read with
      // getLong.
      if (f.getType().toString().equals("int"))
      {
        m_nativeHandleIsInt = true;
        m_nativeHandleInt = f.getInt(this);
      }
      else
      {
        m_nativeHandleIsInt = false;
        m_nativeHandleLong = f.getLong(this);
      }
    }
    catch (Exception e)
    {
      Log.v(TAG, e.toString());
      throw new RuntimeException("Failed to get native handle", e);
    }

    m_inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

    // NativeActivity handles the surface for us. In order to show an EditText on top of that, we need our own ViewGroup to put the EditText into.
    m_nativeContentView = new VisionNativeContentView(this);
    m_nativeContentView.mActivity = this;

    setContentView(m_nativeContentView);
    m_nativeContentView.requestFocus();

    // Layout changes are forwarded to the native content rect.
    m_nativeContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    // Cache Method
    try
    {
      // If several declared methods share the name, the last one returned wins.
      for (Method currentMethod : NativeActivity.class.getDeclaredMethods())
				if (currentMethod.getName().equals("onContentRectChangedNative"))
					onContentRectChangedNativeMethod = currentMethod;
      if (onContentRectChangedNativeMethod != null)
        onContentRectChangedNativeMethod.setAccessible(true);
    }
    catch (Exception e)
    {
      Log.v(TAG, e.toString());
      throw new RuntimeException("Failed to get onContentRectChangedNative method", e);
    }

		// A missing method would make every later layout fail, so the declared method names are
		// logged for diagnosis and creation stops.
		if (onContentRectChangedNativeMethod == null)
    {
      for (Method currentMethod : NativeActivity.class.getDeclaredMethods())
				Log.v(TAG, "Method: "+currentMethod.getName());

      throw new RuntimeException("Failed to get onContentRectChangedNative method");
    }
  }

  @Override
  public void onGlobalLayout()
  {
    // Update the Screen Size According to KeyboardOpen or Not
    {
      // Only IF The Keyboard is Opened
      if(m_currentEditText != null)
      {
        // While an EditText exists, a visible frame smaller than the decor view is taken to mean
        // the keyboard covers part of the screen. For example, a 1080x1920 decor with a 1080x1200
        // visible frame sends nativeSetResize(1080, 1200).
        Rect screenSize_visibleDrawingRect = new Rect();
        View visibleDrawingView = getWindow().getDecorView();

        visibleDrawingView.getWindowVisibleDisplayFrame(screenSize_visibleDrawingRect);

        int screenWidth = screenSize_visibleDrawingRect.right- screenSize_visibleDrawingRect.left;
        int screenHeight = screenSize_visibleDrawingRect.bottom- screenSize_visibleDrawingRect.top;

        // Only IF The Visible RenderRegion Become Smaller, Well, this might imply the Keyboard is Opened
        if ((screenWidth < visibleDrawingView.getWidth()) || (screenHeight < visibleDrawingView.getHeight()))
          nativeSetResize(screenWidth, screenHeight);
      }
    }

    m_nativeContentView.getLocationInWindow(m_location);
    int contentWidth = m_nativeContentView.getWidth();
    int contentHeight = m_nativeContentView.getHeight();

    // The native callback runs only when position or size actually changed, since global layout
    // fires for many unrelated layout passes.
    if(m_location[0] != m_lastContentX || m_location[1] != m_lastContentY
        || contentWidth != m_lastContentWidth
        || contentHeight != m_lastContentHeight)
    {
      // The cached values are updated even after destruction, so a destroyed activity never
      // retries the call.
      m_lastContentX = m_location[0];
      m_lastContentY = m_location[1];
      m_lastContentWidth = contentWidth;
      m_lastContentHeight = contentHeight;
      try
      {
        // After onDestroy the native handle must not be used, so the call is skipped.
        if (!m_destroyed)
        {
          if (m_nativeHandleIsInt)
          {
            onContentRectChangedNativeMethod.invoke(this, m_nativeHandleInt, m_lastContentX, m_lastContentY, m_lastContentWidth, m_lastContentHeight);
          }
          else
          {
            onContentRectChangedNativeMethod.invoke(this, m_nativeHandleLong, m_lastContentX, m_lastContentY, m_lastContentWidth, m_lastContentHeight);
          }
        }
      }
      catch (Exception e)
      {
        Log.v(TAG, e.toString());
        throw new RuntimeException("Failed to call onContentRectChangedNative method", e);
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    // Set before super.onDestroy so any layout callback raised during teardown sees it.
    m_destroyed = true;
    super.onDestroy();
  }

  private void showSoftKeyboardMain(String initialText, int keyboardType, int keyboardFlags)
  {
    // Removing any previous field keeps at most one EditText in the content view.
    removeTextField();

    m_currentEditText = new VisionEditText(this);

    int imeOptions = 0;

    // Only multi-line text may span several lines
    if(keyboardType != SOFT_KEYBOARD_TEXTMULTILINE)
      m_currentEditText.setSingleLine(true);


    // Without the full-screen flag, the IME is told not to use its full-screen extract editor. For
    // example, flags 2 give TEXT input with suggestions, without autocorrection, single-line and
    // with NO_EXTRACT_UI.
    if((keyboardFlags & SOFT_KEYBOARD_ALLOWFULLSCREENMODE) == 0)
      imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;

    // A type outside 0 to 6 matches no branch and keeps the EditText's default input type.
    if(keyboardType == SOFT_KEYBOARD_GENERIC)
    {
      m_currentEditText.setInputType(InputType.TYPE_NULL);
    }
    else if(keyboardType == SOFT_KEYBOARD_TEXT || keyboardType == SOFT_KEYBOARD_TEXTMULTILINE)
    {
      int inputType = InputType.TYPE_CLASS_TEXT;
      if((keyboardFlags & SOFT_KEYBOARD_ALLOWAUTOCOMPLETE) == 0)
        inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
      if((keyboardFlags & SOFT_KEYBOARD_ALLOWAUTOCORRECTION) != 0)
        inputType |= InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
      if(keyboardType == SOFT_KEYBOARD_TEXTMULTILINE)
        inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
      m_currentEditText.setInputType(inputType);
    }
    else if(keyboardType == SOFT_KEYBOARD_PASSWORD)
    {
      m_currentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    else if(keyboardType == SOFT_KEYBOARD_URI)
    {
      m_currentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    }
    else if(keyboardType == SOFT_KEYBOARD_EMAIL)
    {
      m_currentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
    else if(keyboardType == SOFT_KEYBOARD_NUMBER)
    {
      m_currentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    m_currentEditText.setImeOptions(imeOptions);
    // Set after the input type so the text is shown with the chosen type.
    m_currentEditText.setText(initialText);

    m_nativeContentView.addView(m_currentEditText);
    // The view must be attached and focused before showSoftInput, or the IME has no target.
    m_currentEditText.requestFocus();
    m_inputMethodManager.showSoftInput(m_currentEditText, 0);

    // Make sure to notice closing the Editor
    m_currentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
      {
        // Close on done
        if(actionId == EditorInfo.IME_ACTION_DONE)
        {
          hideSoftKeyboardMain();
          nativeOnEditorClosed();
        }

        // Returning false lets the EditText still run its default handling of the action.
        return false;
      }
    });

    // Init Cursor Pos
    nativeSetCursorPosition(m_currentEditText.getSelectionStart());
  }

  /**
   * Callable from native threads; the view work is deferred to the UI thread, so the field exists
   * only after the posted Runnable runs.
   */
  public void showSoftKeyboard(final String initialText, final int keyboardType, final int keyboardFlags)
  {
    final VisionNativeActivity nativeActivity = this;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        nativeActivity.showSoftKeyboardMain(initialText, keyboardType, keyboardFlags);
      }
    });
  }

  private void hideSoftKeyboardMain()
  {
    // Just for Sure, Transfer String At Close Time, since we don't know when or if we get further Updates
    if(m_currentEditText != null)
    {
      // Sent before the field is removed, because removeTextField nulls m_currentEditText and no
      // later text can be read.
      nativeSetText(m_currentEditText.getText().toString(), m_currentEditText.getSelectionStart());

      m_inputMethodManager.hideSoftInputFromWindow(m_currentEditText.getWindowToken(), 0);
      removeTextField();
    }
  }

  public void hideSoftKeyboard()
  {
    final VisionNativeActivity nativeActivity = this;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        nativeActivity.hideSoftKeyboardMain();
        // Hiding the keyboard can bring back the system bars, so immersive mode is applied again.
        nativeActivity.EnterFullScreenImmersive();
      }
    });
  }

  private void removeTextField()
  {
    if(m_currentEditText != null)
    {
      m_nativeContentView.removeView(m_currentEditText);
      m_currentEditText = null;
    }
  }

  private void softKeyboardSetCursorPositionMain(int _cursorPosition)
  {
    if(m_currentEditText != null)
    {
      // setSelection throws if the position is outside the current text length.
      m_currentEditText.setSelection(_cursorPosition);
    }
  }

  public void softKeyboardSetCursorPosition(final int _cursorPosition)
  {
    final VisionNativeActivity nativeActivity = this;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        nativeActivity.softKeyboardSetCursorPositionMain(_cursorPosition);
      }
    });
  }


  static public native void OnViewResize(int width, int height);

  private static native void nativeSetText(String text, int cursorPosition);
  private static native void nativeSetResize(int width, int height);
  private static native void nativeSetCursorPosition(int cursorPos);

  private static native void nativeOnEditorClosed();

  /**
   * EditText that reports every selection and text change to native code straight away.
   */
  static class VisionEditText extends EditText
  {
    VisionNativeActivity m_activity; // WARNING: Circular Reference!

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
      nativeSetCursorPosition(selStart);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
      // onTextChanged can run inside the EditText constructor, before m_activity is assigned, and
      // also when no field is active, so both are checked.
      if(m_activity != null && m_activity.m_currentEditText != null)
        nativeSetText(text.toString(), m_activity.m_currentEditText.getSelectionStart());
      super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    VisionEditText(VisionNativeActivity activity)
    {
      super(activity);
      m_activity = activity;
    }
  }

  /**
   * Container that fills the window over the native surface and holds the overlay EditText.
   */
  static class VisionNativeContentView extends ViewGroup
  {
    NativeActivity mActivity;
    public VisionNativeContentView(Context context, AttributeSet attrs)
    {
      super(context, attrs);
    }

    public VisionNativeContentView(Context context)
    {
      super(context);
    }

    /**
     * super.onMeasure gives this view the size allowed by the parent's specs, after each visible
     * child is measured against the same specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      // Measure every child that is not gone
      final int count = getChildCount();
      for (int i = 0; i < count; i++) {
        final View child = getChildAt(i);
        if (child.getVisibility() != GONE)
          measureChild(child, widthMeasureSpec, heightMeasureSpec);
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every child is placed at the top-left corner at its measured size.
     */
    @Override
    protected void onLayout(boolean _changed, int _left, int _top, int _right, int _bottom)
    {
      for (int i = 0, count = getChildCount(); i < count; i++)
      {
        View child = getChildAt(i);
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
      }
    }
  }
}
