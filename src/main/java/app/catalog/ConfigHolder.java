/*
 * Immutable holder that wraps a single UpdateInfo value in repo.
 */
package app.catalog;

public final class ConfigHolder {
    public final UpdateInfo repo;

    public ConfigHolder(UpdateInfo repo) {
        this.repo = repo;
    }
}
