// Stand-in for FML's IExtensionPoint: marks the types a mod container can carry as extensions (e.g. its config screen).
package net.neoforged.fml;

public interface IExtensionPoint {
}
