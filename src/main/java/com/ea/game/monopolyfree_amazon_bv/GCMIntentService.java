/*
 * Subclasses MoHoGCMIntentService without members, inheriting all behaviour for this package.
 */
package com.ea.game.monopolyfree_amazon_bv;

import com.lansalio.moho.MoHoGCMIntentService;

public class GCMIntentService extends MoHoGCMIntentService {
}
