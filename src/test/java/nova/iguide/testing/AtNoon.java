// Test helper: makes it noon now in the default time zone for a test class's tests.
package nova.iguide.testing;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.rules.ExternalResource;

/**
 * Sets the default time zone to the offset in which it is now noon, and restores the zone after.
 * Use: {@code @ClassRule public static AtNoon noon = new AtNoon();}
 */
public class AtNoon extends ExternalResource {

    private TimeZone savedZone;

    @Override
    protected void before() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(savedZone);
    }
}
