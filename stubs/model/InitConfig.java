// Stands in for the risk-check SDK's client configuration answer (model.InitConfig).
package model;

import java.util.Collections;
import java.util.List;

/**
 * What the risk check asks of this client: {@link #code()} 1 locks at once; {@link #flag()} is the
 * session stamp the client's report must carry; {@link #tags()} name the facts the report must prove.
 * The no-arg configuration (no answer) has no stamp and no tags, so a report made from it cannot pass.
 */
public final class InitConfig {

    private final int code;
    private final int flag;
    private final List<String> tags;

    public InitConfig() {
        this(0, 0, Collections.<String>emptyList());
    }

    public InitConfig(int code, int flag, List<String> tags) {
        this.code = code;
        this.flag = flag;
        this.tags = Collections.unmodifiableList(tags);
    }

    public int code() {
        return code;
    }

    public int flag() {
        return flag;
    }

    public List<String> tags() {
        return tags;
    }
}
