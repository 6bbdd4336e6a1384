/*
 * Size classes that a rift controller derives from its radius.
 */
package net.welsavan.burningboundblitz.util;

public enum RiftSize {
    SMALL,
    MEDIUM,
    LARGE
}
