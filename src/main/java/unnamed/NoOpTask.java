/*
 * A BaseTask subclass that adds nothing and keeps all inherited behavior.
 */
package unnamed;

class NoOpTask extends BaseTask {
}
