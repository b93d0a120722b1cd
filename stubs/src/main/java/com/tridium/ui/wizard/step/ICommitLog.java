// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.wizard.step;

/** Where the wizard keeps what its commits did. */
public interface ICommitLog
{
}
