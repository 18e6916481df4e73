/*
 * Subclass of VipBaseMainAty that adds no members of its own, so all its behavior is inherited.
 */
package sg.weltatra.vds.activity;

import sg.weltatra.vds.vip.activity.VipBaseMainAty;

public class VipMainAty extends VipBaseMainAty
{
}
