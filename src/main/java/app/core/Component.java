/*
 * Base of the components that a ComponentContext builds: initialize runs onInitialize once, and
 * checkInitialized guards every use that needs it to have run.
 */
package app.core;

public abstract class Component {
  public final ComponentContext context;
  public boolean initialized;

  public Component(ComponentContext context) {
    this.context = context;
  }

  public abstract boolean onInitialize();

  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    onInitialize();
    initialized = true;
  }

  public final void checkInitialized() {
    if (!initialized) {
      throw new IllegalStateException("Not initialized");
    }
  }
}
