/*
 * Single yes-or-no check an implementer supplies, true when an operation may proceed.
 */
package belrenor.cloud.ux.disk;

//判断是否允许操作
public interface OperationGuard {
    boolean canOperate();
}
