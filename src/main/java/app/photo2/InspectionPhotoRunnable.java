/*
 * Runnable that calls one of two InspectionPhotoView handlers: mode 0 calls onPosted, any other
 * mode onPostedDefault, each given the view captured at construction.
 */
package app.photo2;

import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoView;

public final class InspectionPhotoRunnable implements Runnable {
   public final int mode;
   public final InspectionPhotoView view;

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            InspectionPhotoView.onPosted(this.view);
            break;
         default:
            InspectionPhotoView.onPostedDefault(this.view);
            break;
      }

   }

   public InspectionPhotoRunnable(InspectionPhotoView view, int mode) {
      this.mode = mode;
      this.view = view;
   }
}
