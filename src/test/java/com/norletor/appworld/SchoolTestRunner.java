/*
 * Replaces Robolectric's class-loader setup for each test with a copy that also acquires classes
 * named "sun.bob.*". createClassLoaderConfig() takes the default InstrumentationConfiguration and
 * wraps it in Config, which copies every setting from it. Config then overrides only the acquire
 * decision.
 */
package com.norletor.appworld;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric never loads classes named "sun.*" inside its sandbox, so views in sun.bob.* would
 * be built against the wrong android.view.View. This runner lets the sandbox load sun.bob.* too.
 */
public class SchoolTestRunner extends RobolectricTestRunner {

    public SchoolTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // super builds the default setup for this test method, so every other sandbox rule stays
        // exactly as Robolectric sets it.
        return new Config(super.createClassLoaderConfig(method));
    }

    private static final class Config extends InstrumentationConfiguration {

        @SuppressWarnings("unchecked")
        Config(InstrumentationConfiguration base) {
            // The base config's nine settings are read by their declared field names. If a field
            // is missing, get() throws IllegalStateException and the runner cannot build the
            // sandbox.
            super((Map<String, String>) get(base, "classNameTranslations"),
                    (Collection<MethodRef>) get(base, "interceptedMethods"),
                    (Collection<String>) get(base, "instrumentedPackages"),
                    (Collection<String>) get(base, "instrumentedClasses"),
                    (Collection<String>) get(base, "classesToNotAcquire"),
                    (Collection<String>) get(base, "packagesToNotAcquire"),
                    (Collection<String>) get(base, "classesToNotInstrument"),
                    (Collection<String>) get(base, "packagesToNotInstrument"),
                    (String) get(base, "classesToNotInstrumentRegex"));
        }

        @Override
        public boolean shouldAcquire(String name) {
            // The sun.bob. prefix is tested first, so those classes are acquired even where the
            // base rule would refuse them. Every other name keeps the base decision.
            return name.startsWith("sun.bob.") || super.shouldAcquire(name);
        }

        private static Object get(InstrumentationConfiguration config, String name) {
            try {
                // The field is looked up on InstrumentationConfiguration itself, because Config
                // declares none of these fields.
                Field field = InstrumentationConfiguration.class.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(config);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
