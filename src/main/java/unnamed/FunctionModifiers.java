/*
 * Interface reporting which declaration modifiers a function carries, each as a boolean.
 */
package unnamed;

public interface FunctionModifiers extends f22, zf1 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
