/*
 * Represents a permission by its name alone: equality and hashing depend only on name, and
 * toString always reports granted and the rationale flag as false.
 */
package app.ui;

public class Permission {
    private String name;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Permission permission = (Permission) obj;
        return name.equals(permission.name);
    }

    @Override
    public int hashCode() {
        // Derived solely from name, so equal permissions give equal hashes.
        return ((name.hashCode() * 31) * 31);
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + '\'' + ", granted=" + false + ", shouldShowRequestPermissionRationale=" + false + '}';
    }

}
