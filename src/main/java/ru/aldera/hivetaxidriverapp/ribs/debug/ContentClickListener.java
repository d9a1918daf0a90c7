/*
 * Forwards clicks on a crash row to the view holder's onClick, and the debouncing base class drops
 * rapid repeat clicks.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ContentClickListener extends DebouncingOnClickListener {
  final DebugListAdapter.CrashViewHolder viewHolder;

  ContentClickListener(DebugListAdapter.CrashViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public void doClick(View view) {
    this.viewHolder.onClick();
  }
}
