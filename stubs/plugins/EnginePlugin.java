// Stand-in for the Flutter engine's plugin interface (FlutterPlugin).
package plugins;

import engine.EngineBinding;

public interface EnginePlugin {
    void attachToEngine(EngineBinding binding);

    void detachFromEngine(EngineBinding binding);
}
