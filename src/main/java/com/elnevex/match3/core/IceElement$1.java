package com.elnevex.match3.core;

import com.elnevex.match3.core.hud.TargetItem;

/**
 * Runnable that marks the captured target item active when run, holding its ice element alongside.
 */
final
class IceElement$1 implements Runnable {
  private final TargetItem item;
  final IceElement element;

  IceElement$1(IceElement element, TargetItem item) {
    this.element=element;
    this.item=item;
  }

  public final void run() {
    item.markActive();
  }
}
