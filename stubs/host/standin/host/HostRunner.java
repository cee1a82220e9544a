/*
 * Part of the Robolectric host: the test runner for the app's tests and the start command. It leaves the stand-in
 * backend (standin.server) and org.json to the JVM's own class loader, so that one server and one store serve every
 * sandbox of a run, and tests can read the store's JSON.
 */
package standin.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class HostRunner extends RobolectricTestRunner {

	public HostRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("standin.server").doNotAcquirePackage("org.json").build();
	}
}
