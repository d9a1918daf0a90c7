/*
 * Forwards each global layout pass to one of two BaseBottomSheet handlers, picked by mode: 0 calls
 * handleLayout, any other value handleLayoutDefault.
 */
package app.mvp;

import android.view.ViewTreeObserver;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   public final int mode;
   public final BaseBottomSheet sheet;

   public BottomSheetLayoutListener(BaseBottomSheet sheet, int mode) {
      this.mode = mode;
      this.sheet = sheet;
   }

   @Override
   public final void onGlobalLayout() {
      switch (this.mode) {
         case 0:
            BaseBottomSheet.handleLayout(this.sheet);
            break;
         default:
            BaseBottomSheet.handleLayoutDefault(this.sheet);
            break;
      }
   }
}
