/*
 * Routes a click to one of two static OrderWorkView handlers, chosen by the action code given at
 * construction.
 */
package app.orderwork;

import android.view.View;

import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkView;

public final class OrderWorkClickListener implements View.OnClickListener
{
    public final int action;
    public final OrderWorkView view;

    @Override
    public final void onClick(View clicked)
    {
        // Action 0 goes to the first-button handler; every other value falls through to the
        // second.
        switch (action) {
            case 0:
                OrderWorkView.onFirstButtonClick(view);
                return;
            default:
        }

        OrderWorkView.onSecondButtonClick(view);
    }

    public OrderWorkClickListener(OrderWorkView view, int action)
    {
        this.action = action;
        this.view = view;
    }
}
